/*
 * Names the three kinds of token: access, ID and refresh.
 */
package io.ionic.authconnect.android

enum class TokenType { ACCESS, ID, REFRESH}

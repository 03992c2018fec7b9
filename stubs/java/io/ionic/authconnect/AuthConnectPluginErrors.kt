// Stand-in for the Auth Connect SDK's plugin error types (not in the repository, served by no
// registry): the exceptions that AuthConnectPlugin rejects its calls with.
package io.ionic.authconnect

sealed class AuthConnectPluginErrors(message: String) : Exception(message) {
    class InvalidArguments(message: String) : AuthConnectPluginErrors(message)
    object NotSetup : AuthConnectPluginErrors("Auth Connect is not set up: call setup first")
}

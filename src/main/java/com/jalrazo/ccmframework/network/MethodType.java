/*
 * Enumerates five HTTP verbs: POST, PUT, GET, PATCH and DELETE.
 */
package com.jalrazo.ccmframework.network;

public enum MethodType {
    POST, PUT, GET, PATCH, DELETE
}

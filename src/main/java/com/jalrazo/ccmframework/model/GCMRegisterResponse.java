/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.jalrazo.ccmframework.model;

public class GCMRegisterResponse {
}

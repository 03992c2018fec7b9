/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.service;

import com.drarorio.api.client.v3.AuthenticationProviderType;
import com.drarorio.api.client.v3.interfaces.IAuthenticationProviderV3;
import com.drarorio.api.v3.definition.services.Core.Client;
import com.f.core.Core;

/** The core's own authentication provider. This core keeps no credentials of its own, so it is never registered. */
public class a_2 implements IAuthenticationProviderV3 {

    public a_2(Core core) {
    }

    @Override
    public void clearCredentials() {
    }

    @Override
    public String requestNewToken(Client client) throws NoTokenProvided {
        throw new NoTokenProvided(getType());
    }

    @Override
    public AuthenticationProviderType getType() {
        return AuthenticationProviderType.CORE;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }
}

// Stand-in for HMS Core's sign-in parameter builder.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    /**
     * Here setId and setAuthorizationCode record nothing, and createParams returns empty params.
     * HMS Core's helper adds these requests to the params it builds.
     */
    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}

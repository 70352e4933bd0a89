/*
 * Extends the Gigya SDK account model with one extra Data field, exposed through a plain getter
 * and setter.
 */
package com.sollalia.gigya.models;

import com.gigya.android.sdk.account.models.GigyaAccount;

public final class GigyaExtendAccount extends GigyaAccount {

    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }
}

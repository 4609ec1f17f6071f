/* Stand-in for Braintree's ConfigurationListener: told when the merchant's gateway configuration has been fetched. */
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.Configuration;

public interface ConfigurationListener {

    void onConfigurationFetched(Configuration configuration);
}

/*
 * Supplies the Context, ApiClient and SharedPreferences that DaggerBrowserComponent reads on
 * demand.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiClient;

public interface AppComponentDependencies {

    Context getContext();
    ApiClient getApiClient();
    SharedPreferences getSharedPreferences();

}

/*
 * Registers a Firebase device token with the banking backend. The constructor builds a
 * NetworkService from the shared Retrofit instance. registerToken loads the stored TokenResponse
 * rows; with none, it only saves the token to preferences. Otherwise it sends the token with
 * Constant.FCM_PROJECT and a value Utility.getToken derives from the first row. It saves the token
 * to preferences only on a successful reply.
 */
package banking.icloudservices.sangam.firebase.instanceId;

import android.util.Log;

import com.hamrotechnologies.microbanking.model.DaoSession;
import com.hamrotechnologies.microbanking.model.TokenResponse;
import com.hamrotechnologies.microbanking.network.NetworkService;
import com.hamrotechnologies.microbanking.network.NetworkUtil;
import com.hamrotechnologies.microbanking.persitance.TmkSharedPreferences;
import com.hamrotechnologies.microbanking.utility.Constant;
import com.hamrotechnologies.microbanking.utility.Utility;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseModel {
    private static final String TAG = "FIREBASE SERVICE";
    private DaoSession daoSession;
    private NetworkService networkServices;
    private TmkSharedPreferences tmkSharedPreferences;

    public MyFirebaseModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        Retrofit retrofit = networkUtil.getRetrofit();
        // Retrofit generates the NetworkService implementation from the interface, so every call
        // goes through NetworkUtil's shared Retrofit configuration.
        this.networkServices = retrofit.create(NetworkService.class);
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
    }

    public void registerToken(final String deviceToken) {
        // A null result and an empty list are both treated as having no stored login.
        List<TokenResponse> tokenResponses = this.daoSession.getTokenResponseDao().loadAll();
        if (tokenResponses == null || tokenResponses.isEmpty()) {
            // Not logged in yet: keep the token locally until it can be registered
            this.tmkSharedPreferences.setDeviceToken(deviceToken);
            return;
        }
        // enqueue runs the request asynchronously, so registerToken returns before the outcome is
        // known and the preference is updated later in the callback.
        this.networkServices.registerDeviceToken(Utility.getToken(tokenResponses.get(0)), deviceToken, Constant.FCM_PROJECT).enqueue(new Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx status saves the token; a failed status or a network failure just
                // logs and leaves the stored preference as it was.
                if (response.isSuccessful()) {
                    MyFirebaseModel.this.tmkSharedPreferences.setDeviceToken(deviceToken);
                } else {
                    Log.e(MyFirebaseModel.TAG, "Device token registration failed");
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(MyFirebaseModel.TAG, "Device token registration failed");
            }
        });
    }
}

/*
 * Firebase instance-ID service that forwards each refreshed token to the backend. onCreate builds
 * a MyFirebasePresenter, which hands itself back through setPresenter and so fills the presenter
 * field. onTokenRefresh then fetches the new token and passes it to registerDeviceToken.
 */
package banking.icloudservices.sangam.firebase.instanceId;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.hamrotechnologies.microbanking.MoboScanApplication;
import com.hamrotechnologies.microbanking.persitance.TmkSharedPreferences;

public class MyFirebaseService extends FirebaseInstanceIdService implements MyFirebaseContract.View {
    private static final String TAG = "DEVICE TOKEN";
    private MyFirebaseContract.Presenter presenter;

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // The cast requires the application to be a MoboScanApplication; its DaoSession is where
        // the model looks for stored TokenResponse rows.
        new MyFirebasePresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), new TmkSharedPreferences(getApplicationContext()));
    }

    @Override // com.google.firebase.iid.FirebaseInstanceIdService
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // onTokenRefresh receives no argument, so the new token is read from FirebaseInstanceId
        // here.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(TAG, refreshedToken);
        this.presenter.registerDeviceToken(refreshedToken);
    }

    @Override // banking.icloudservices.sangam.firebase.instanceId.MyFirebaseContract.View
    public void setPresenter(MyFirebaseContract.Presenter presenter) {
        this.presenter = presenter;
    }
}

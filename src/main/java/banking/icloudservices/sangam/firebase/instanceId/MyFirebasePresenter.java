/*
 * Connects a token-registering view to MyFirebaseModel. The constructor creates the model and
 * immediately gives itself to the view through setPresenter; registerDeviceToken then passes every
 * token straight to the model.
 */
package banking.icloudservices.sangam.firebase.instanceId;

import com.hamrotechnologies.microbanking.model.DaoSession;
import com.hamrotechnologies.microbanking.persitance.TmkSharedPreferences;

public class MyFirebasePresenter implements MyFirebaseContract.Presenter {
    private MyFirebaseModel model;
    private MyFirebaseContract.View view;

    public MyFirebasePresenter(MyFirebaseContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.model = new MyFirebaseModel(daoSession, tmkSharedPreferences);
        this.view = view;
        // Callers can discard the constructed presenter, because this call stores it in the view.
        view.setPresenter(this);
    }

    @Override // banking.icloudservices.sangam.firebase.instanceId.MyFirebaseContract.Presenter
    public void registerDeviceToken(String deviceToken) {
        this.model.registerToken(deviceToken);
    }
}

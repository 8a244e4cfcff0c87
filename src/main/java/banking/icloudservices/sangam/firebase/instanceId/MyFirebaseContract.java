/*
 * Pairs a presenter that registers device tokens with a view that receives it.
 */
package banking.icloudservices.sangam.firebase.instanceId;

public interface MyFirebaseContract {

    public interface Presenter {
        void registerDeviceToken(String deviceToken);
    }

    public interface View {
        void setPresenter(Presenter presenter);
    }
}

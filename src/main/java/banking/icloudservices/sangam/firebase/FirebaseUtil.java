/*
 * Returns the current Firebase instance ID token from a static helper.
 */
package banking.icloudservices.sangam.firebase;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseUtil {
    public static String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}

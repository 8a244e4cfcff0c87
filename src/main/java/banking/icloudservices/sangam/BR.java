/*
 * Integer ids for the bindable variables used by data binding; _all is 0.
 */
package banking.icloudservices.sangam;

public class BR {
    public static final int _all = 0;
    public static final int bankingeservice = 1;
    public static final int paymentdetailModel = 2;
    public static final int receivemodel = 3;
    public static final int receivemoneydetails = 4;
    public static final int topupmodel = 5;
}

/*
 * Empty public class with no fields or methods.
 */
package banking.icloudservices.sangam;

public class DataBindingTriggerClass {
}

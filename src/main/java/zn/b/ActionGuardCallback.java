/*
 * Single-method callback; ActionGuard.check calls onPassed at once.
 */
package zn.b;

public interface ActionGuardCallback {

    void onPassed();
}

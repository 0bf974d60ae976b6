package billing

/** Whether a purchase is waiting to complete; a tester sign-in clears it. */
object Billing {
    var purchasePending = false
}

package obtarel.web;

/**
 * A Runnable whose run method does nothing; it only holds its JsAppCommon owner.
 */
class EmptyRunnable implements Runnable{
    final JsAppCommon owner;

    EmptyRunnable(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {}
}

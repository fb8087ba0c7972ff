package obtarel.web;

/**
 * run does nothing, so posting this task has no effect.
 */
class EmptyRunnable3 implements Runnable{
    final JsAppCommon owner;

    EmptyRunnable3(JsAppCommon owner) {
        this.owner = owner;
    }

    @Override
    public void run() {}
}

package unnamed;

final class DispatchTask implements Runnable {
    private final bq owner;

    DispatchTask(bq owner) {
        this.owner = owner;
    }

    public final void run() {
        // The value read by bq.a(owner) is passed back into bq.a, and i_3 runs only after that
        // call returns.
        bq.a(owner, bq.a(owner));
        owner.i_3();
    }
}

package amodule.main.view;

/**
 * Starts the second wave of the rate ball, 100 ms after the first so their motion differs.
 */
class HitRateProgressRunnable implements Runnable {
	final HomeHitRate owner;
	private final float chance;

	HitRateProgressRunnable(HomeHitRate _owner, float _chance) {
		owner = _owner;
		chance = _chance;
	}

	@Override
	public void run() {
		owner.startWaveAnimation(owner.waveView, 1300, chance);
	}
}

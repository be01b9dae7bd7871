package jp.obdeTia;

/**
 * Source of random numbers for the game's objects; the scene's xorshift state implements it.
 */
public interface RandomGenerator {
	/** 0 から n-1 の乱数 */
	int nextInt(int n);
}

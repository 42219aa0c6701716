package com.ig.sdk;

public interface RateAndExitInf {
	public void rateGame();

	public void exitGame();
}

/*
 * Gets the balance, or the failed spend's message.
 */
package cn.waps;

/**
 * Stand-in for the offer-wall SDK's points callback (no package of it is served). AppConnect
 * reports the balance here after getPoints and spendPoints.
 */
public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}

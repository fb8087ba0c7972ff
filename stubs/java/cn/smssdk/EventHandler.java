/*
 * Stand-in for the outside Mob SMS SDK (cn.smssdk.EventHandler), written from
 * amodule/user/activity/login/SmsCodeEventHandler and SmsEventHandler. Receives SMSSDK results:
 * event is one of the SMSSDK.EVENT_ values, result SMSSDK.RESULT_COMPLETE (-1) or RESULT_ERROR (0).
 */
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}

/*
 * Exposes UtilLog's logging under acore.tools, adding no members of its own.
 */
package acore.tools;

import xh.basic.tool.UtilLog;

public class LogManager extends UtilLog {

}

/*
 * Reads processor details from kernel files. Three methods parse the first line of a cpu0 cpufreq
 * file as an integer, and one returns the text after the separator on the first line of
 * /proc/cpuinfo. Each call opens, reads and closes its own file and keeps no shared state, so
 * repeated calls read the current values again. A missing file or a read error prints a stack
 * trace and yields 0, or null for the name.
 */
package acore.tools;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 *功能描述：获取cpu相关信息
 */
public class CPUTool {
	
	/**
	 * Only cpu0's files are read; the files of other cores are not consulted.
	 */
	private static final String MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
	private static final String MIN_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
	/**
	 * scaling_cur_freq changes as the kernel scales the clock, so each call may return a different
	 * value.
	 */
	private static final String CUR_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
	
	/**
	 * 获取CPU最大频率（单位KHZ）
	 * @return MaxCpuFreq
	 */
	public static int getMaxCpuFreq() {
	    int result = 0;  
	    FileReader fr = null;  
	    BufferedReader br = null;  
	    try {  
	        fr = new FileReader(MAX_FREQ_PATH);  
	        br = new BufferedReader(fr);  
	        String text = br.readLine();  
	        // Trim removes the trailing newline. A non-numeric line throws NumberFormatException,
	        // which the IOException catches do not handle, so it reaches the caller.
	        result = Integer.parseInt(text.trim());  
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace(); 
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	    	// Both readers are closed in finally so the file is released even when parsing fails.
	    	// Closing br also closes fr, and that second close has no effect.
	    	if(fr != null){
		        try {  
		            fr.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }
	    	}
	    	if(br != null){
		        try {  
		            br.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }  
	    	}
	    }  
	    return result;
	}
	
	/**
	 * 获取CPU最小频率（单位KHZ）
	 * 
	 * @return MinCpuFreq
	 */
	public static int getMinCpuFreq() {
	    int result = 0;  
	    FileReader fr = null;  
	    BufferedReader br = null;  
	    try {  
	        fr = new FileReader(MIN_FREQ_PATH);  
	        br = new BufferedReader(fr);  
	        String text = br.readLine();  
	        // Same read-and-parse sequence as getMaxCpuFreq; a result of 0 means the file could
	        // not be opened or read.
	        result = Integer.parseInt(text.trim());  
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	    	if(fr != null){
		        try {  
		            fr.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }
	    	}
	    	if(br != null){
		        try {  
		            br.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }  
	    	}
	    }  
	    return result;
	}
	
	/**
	 * 获取CPU当前频率（单位KHZ）
	 * 
	 * @return CurCpuFreq
	 */
	public static int getCurCpuFreq() {
	    int result = 0;  
	    FileReader fr = null;  
	    BufferedReader br = null;  
	    try {  
	        fr = new FileReader(CUR_FREQ_PATH);
	        br = new BufferedReader(fr);  
	        String text = br.readLine();  
	        result = Integer.parseInt(text.trim());  
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	    	if(fr != null){
		        try {  
		            fr.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }
	    	}
	    	if(br != null){
		        try {  
		            br.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }  
	    	}
	    }  
	    return result;
	}
	
	/**
	 * 获取CPU名字
	 * @return cpuName
	 */
	public static String getCpuName() {
	    FileReader fr = null;  
	    BufferedReader br = null;  
	    String text;  
	    String cpuInfoName = null;  
	    try {  
	        fr = new FileReader("/proc/cpuinfo");  
	        br = new BufferedReader(fr);  
	        text = br.readLine();  
	        // The limit of 2 splits only at the first colon followed by whitespace, so a line like
	        // "name : A: B" yields "A: B". A line without that separator gives one element, and
	        // index 1 then throws ArrayIndexOutOfBoundsException.
	        String[] cpuInfo = text.split(":\\s+", 2);  
	        for (int i = 0; i < cpuInfo.length; i++) {  
	        }  
	        cpuInfoName = cpuInfo[1];  
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	    	try{
	            if (fr != null)
	                fr.close();   
	    	}catch (IOException e) {  
	            e.printStackTrace();  
	        } 
	    	try{
		        if (br != null)
					br.close();  
	    	}catch (IOException e) {  
	            e.printStackTrace();  
	        } 
	    }  
	    return cpuInfoName;
	}
}

/*
 * Scans text for segments that open with one character and close with another. getStringList
 * returns the enclosed strings and getIndexList returns their start and end positions; both run
 * the same scan, so their entries line up one for one.
 */
package core.garretix.emj.tools;

import java.util.ArrayList;

public class EmjStringUtil {
	
	/**
	 * 根据两个符合从String中解析出String @和'空格'之间的String集合
	 * @param star ：起始符号
	 * @param end ：结束符号
	 */
	public static ArrayList<String> getStringList(String text,char star,char end){
		ArrayList<String> nameList = new ArrayList<>();
		for (int i = 0; i < text.length(); i++) {
			if(text.charAt(i)==star){
				int indexOne = i;
				i++;
				// 找到结束符号，期间遇到新的起始符号则从新的位置算起
				for (; i < text.length() && text.charAt(i)!=end; i++) {
					if(text.charAt(i)==star){
						indexOne = i;
					}
				}
				if(i < text.length()){
					int indexTwo = i;
					String value = text.substring(indexOne+1, indexTwo);
					nameList.add(value);
				}
			}
		}
		return nameList;
	}
	
	/**
	 * 根据两个符合从String中解析出String @和'空格'之间的 位置集合
	 * @param star ：起始符号
	 * @param end ：结束符号
	 * @return：返回位置信息为"10,13"，10是开始位置，13是结束位置
	 */
	public static ArrayList<String> getIndexList(String text,char star,char end){
		ArrayList<String> indexList = new ArrayList<>();
		for (int i = 0; i < text.length(); i++) {
			if(text.charAt(i)==star){
				int indexOne = i;
				i++;
				// 找到结束符号，期间遇到新的起始符号则从新的位置算起
				for (; i < text.length() && text.charAt(i)!=end; i++) {
					if(text.charAt(i)==star){
						indexOne = i;
					}
				}
				if(i < text.length()){
					int indexTwo = i;
					// For "hi @ann @bob x" with '@' and ' ', this gives "3,7" and "8,12": the
					// index of the start character and the index of the end character.
					indexList.add(indexOne+","+indexTwo);
				}
			}
		}
		return indexList;
	}
	
}

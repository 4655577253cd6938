/*
 * Two randomising helpers: an in-place shuffle of an int array and a draw of distinct strings from
 * a list. Each call creates its own Random, so calls share no state.
 */
package com.h4399.gamebox.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class ArraysUtils {
	/**
	 * @param intArray 要打乱顺序的数组
	 */
	public static void shuffle(int[] intArray) {  
        Random rdm = new Random();  
        int len = intArray.length;  
        int tempInt = 0;  
        int nextRdm = 0;  
          
        // Inside-out swap shuffle: at step i, the element at i swaps with a random index in 0..i,
        // which gives every ordering the same chance. Example with [a,b,c]: i=0 swaps a with
        // itself, i=1 may give [b,a,c], and i=2 then swaps c into any of the three slots. An empty
        // array is left as is.
        for (int i = 0; i < len; i++) {  
            // 随机顺序  
            nextRdm = rdm.nextInt(i + 1);  
            // 执行交换  
            tempInt = intArray[i];  
            intArray[i] = intArray[nextRdm];  
            intArray[nextRdm] = tempInt;  
        }  
    }  
	
	/**
	 * @param chooseFormList 要取出元素的列表
	 * @param itemCounts 取出的元素个数
	 * @return 随机取出的不重复元素
	 */
	public static List<String> pickRandomUnique(List<String> chooseFormList, int itemCounts) {  
		List<String> rawKeys = new ArrayList<String>();
    	
		Random random = new Random();
		// The number of distinct values caps how many can be returned, so the retry loops always
		// end. When fewer distinct values exist than requested, the else branch returns all of
		// them in random order. A zero or negative count, or an empty list, gives an empty list.
		int distinctCount = new HashSet<String>(chooseFormList).size();
		if (distinctCount >= itemCounts) {
			for (int i = 0; i < itemCounts; i++) {
				// Indexes are drawn uniformly, so a value that appears more often in the list
				// tends to be picked earlier. A repeated value undoes the increment and draws
				// again.
				int index = random.nextInt(chooseFormList.size());
				if (rawKeys.contains(chooseFormList.get(index))) {
					i--;
					continue;
				}
				rawKeys.add(chooseFormList.get(index));
			}

		} else {
			for (int i = 0, len = distinctCount; i < len; i++) {
				int index = random.nextInt(chooseFormList.size());
				if (rawKeys.contains(chooseFormList.get(index))) {
					i--;
					continue;
				}
				rawKeys.add(chooseFormList.get(index));
			}
		}
       
        return rawKeys;
    }  
}

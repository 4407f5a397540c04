package net.obdator.bodylasticscalculator.base.tension;

import java.util.ArrayList;

/**
 * Enumerates subsets of n items by treating the bits of an int as membership flags.
 */
public class Combinatorics {
    // Returns indexes of all true (1) bits in a binary representation (backwards)
    public static ArrayList<Integer> indexesOfBits(int n){
        ArrayList<Integer> setBits = new ArrayList<Integer>();
        int i = 0;
        while(n > 0){
            if((n & 1) > 0){ // Bit is true if bitwise AND result is greater than zero
                setBits.add(i);
            }
            i++;
            n = n >> 1; // Drop right bit
        }
        return setBits;
    }

    /**
     * Scans all 2^totalBits masks, so totalBits must stay below 31 for the shift to stay positive.
     * Indexes in each result are in ascending order.
     */
    public static ArrayList<ArrayList<Integer>> combinationsOfSize(int size, int totalBits){
        ArrayList<ArrayList<Integer>> combos = new ArrayList<ArrayList<Integer>>();
        for(int i=0; i<(1 << totalBits); i++){  // (1 << x) is 2 to the power of x
            if(bitCount(i) == size){
                combos.add(indexesOfBits(i));
            }
        }
        return combos;
    }

    public static int bitCount(int i){
        int bits = 0;
        while(i > 0){
            bits++;
            // Each step removes one set bit, so the loop runs once per set bit. Negative input
            // counts as 0.
            i &= i-1;  // Clears the lowest set bit
        }
        return bits;
    }
    /**
     * Orders results by subset size, smallest first, and leaves out the empty subset. A total of 0
     * gives an empty list.
     */
    public static ArrayList<ArrayList<Integer>> allCombinations(int totalBits){
        ArrayList<ArrayList<Integer>> all = new ArrayList<ArrayList<Integer>>();
        for(int i=1; i<=totalBits; i++){
            all.addAll(combinationsOfSize(i, totalBits));
        }
        return all;
    }
}

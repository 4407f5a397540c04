/*
 * Stores a named set of bands and precomputes, for every non-empty subset, its summed tension,
 * grouping subsets by that total in a map from tension to lists of band arrays. The constructor
 * copies the bands and then builds the map; the constructor that takes a description delegates to
 * it and sets the description afterward, leaving it null otherwise.
 */
package net.obdator.bodylasticscalculator.base.tension;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BandCombinations {
    private String name, brand, description;
    private ArrayList<Band> bands;
    /**
     * Static and set only while still null, so the first context given to any instance is the one
     * kept for all.
     */
    private static Context appContext;
    /**
     * Keyed by the exact double sum of a subset's tensions; each list holds band arrays in
     * ascending index order.
     */
    private HashMap<Double, ArrayList<Band[]>> combinationsByTension;

    public BandCombinations(String name, String brand, Iterable<Band> bands, Context context){
        this.bands = new ArrayList<Band>();
        if (this.appContext == null){
            this.appContext = context;
        }
        this.name = name;
        this.brand = brand;

        // Grab all bands from iterable
        for(Band b : bands){
            this.bands.add(b);
        }
        buildCombinations();
    }

    public BandCombinations(String name, String brand, Iterable<Band> bands, Context context, String description){
        this(name, brand, bands, context);
        this.description = description;
    }

    private Band[] toBands(ArrayList<Integer> indexes) {
        Band[] matchedBands = new Band[indexes.size()];
        for (int i=0; i<indexes.size(); i++){
            matchedBands[i] = bands.get(indexes.get(i));
        }
        return matchedBands;
    }

    public String getDescription(){
        return description;
    }

    // Store each possible combination
    public void buildCombinations(){
        combinationsByTension = new HashMap<Double, ArrayList<Band[]>>();
        double tensionCurrent;
        // Combinatorics yields each non-empty index subset once, smaller subsets first, so n bands
        // give 2^n - 1 subsets.
        for (ArrayList<Integer> combo : Combinatorics.allCombinations(bands.size())){
            // Add up tension
            tensionCurrent = 0;
            for (int i : combo){
                tensionCurrent += bands.get(i).getTension();
            }

            if (combinationsByTension.containsKey(tensionCurrent)){
                // Check for duplicates
                Band[] bandsOfCombination = toBands(combo);
                boolean isDupe = false;
                for(Band[] b : combinationsByTension.get(tensionCurrent)){
                    // Compares element by element with Band.equals, so with two yellows, [yellow]
                    // from index 0 and from index 1 match and only the first is kept; order
                    // counts, so [a, b] and [b, a] would differ.
                    if(Arrays.equals(b, bandsOfCombination)) {
                        isDupe = true;
                        break;
                    }
                }
                if(isDupe == false)
                    combinationsByTension.get(tensionCurrent).add(bandsOfCombination);
            }else{
                // This tension total hasn't been added before, create new
                ArrayList<Band[]> newArr = new ArrayList<Band[]>();
                newArr.add(toBands(combo));
                combinationsByTension.put(tensionCurrent,  newArr);
            }
        }
    }

    public String getName(){
        return name;
    }

    public String getBrand(){
        return brand;
    }

    /**
     * Returns the map field itself, not a copy, so callers that change it change this object's
     * data.
     */
    public HashMap<Double, ArrayList<Band[]>> getCombinationsByTension(){
        return combinationsByTension;
    }

    @Override
    public String toString(){
        return getName();
    }

}

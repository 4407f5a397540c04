/*
 * Builds the fixed band sets offered as presets, each turning a hard-coded list of colored bands
 * and their tensions into a BandCombinations. Color labels and each set's description come from
 * Android string resources, read through the Resources taken from the Context at construction.
 * Every call creates new Band objects and a new BandCombinations, whose constructor enumerates
 * every non-empty subset of the bands at once, so the cost grows as 2 to the power of the band
 * count. allPresets calls the seven builders in a fixed order and collects the results.
 */
package net.obdator.bodylasticscalculator.base.presets;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;

import net.obdator.bodylasticscalculator.base.R;
import net.obdator.bodylasticscalculator.base.tension.Band;
import net.obdator.bodylasticscalculator.base.tension.BandCombinations;

public class PresetFactory{
    /**
     * Passed on to each BandCombinations, which keeps only the first context it ever receives in a
     * static field.
     */
    private Context context;
    /**
     * Cached from the context in the constructor so each builder can look up color and description
     * strings without fetching it again.
     */
    private Resources res;

    public PresetFactory(Context context){
        this.context = context;
        this.res = context.getResources();
    }

    /**
     * Four bands with distinct tensions give 15 subsets, and several share a total: yellow plus
     * green sums to 8.0 like red alone, so key 8.0 holds both [red] and [yellow, green], and the
     * 15 subsets collapse to 11 tension keys.
     */
    public BandCombinations basicTension(){
        Band[] bands = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0)};

        // The first argument is the display name returned by getName and toString, and the last
        // resource string becomes the description.
        return new BandCombinations("Basic Tension", "Bodylastics", Arrays.asList(bands), context,
                res.getString(R.string.bodylastics_basictension));
    }

    public BandCombinations maxTension(){
        // The basic set plus black at 19.0; five bands give 31 subsets.
        Band[] maxTension = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.black), 19.0)};

        return new BandCombinations("Max Tension", "Bodylastics", Arrays.asList(maxTension), context,
                res.getString(R.string.bodylastics_maxtension));
    }

    public BandCombinations maxTensionXt(){
        // Adds purple at 23.0; six bands give 63 subsets.
        Band[] maxTensionXt = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.black), 19.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0)};

        return new BandCombinations("Max Tension XT", "Bodylastics", Arrays.asList(maxTensionXt), context,
                res.getString(R.string.bodylastics_maxtensionxt));
    }

    public BandCombinations strongMan(){
        // Adds orange at 30.0; seven bands give 127 subsets, the highest total being 101.0
        // (3+5+8+13+19+23+30).
        Band[] strongMan = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.black), 19.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0)};

        return new BandCombinations("Strong Man", "Bodylastics", Arrays.asList(strongMan), context,
                res.getString(R.string.bodylastics_strongman));
    }

    public BandCombinations strongManXt(){
        // Eight bands with orange listed twice; the two orange entries are equal Band objects, so
        // subsets that differ only in which orange they use are stored once under their tension
        // key, leaving fewer stored entries than the 255 subsets enumerated.
        Band[] strongmanxt = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.black), 19.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0)};

        return new BandCombinations("Strong Man XT", "Bodylastics", Arrays.asList(strongmanxt), context,
                res.getString(R.string.bodylastics_strongmanxt));
    }

    public BandCombinations mmaTraining(){
        // Twelve bands, two of each color except black, which is absent; 4095 subsets are
        // enumerated, and repeats such as [yellow] from either yellow entry are dropped by the
        // equality check in BandCombinations.
        Band[] mmatraining = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0)};

        return new BandCombinations("MMA Training", "Bodylastics", Arrays.asList(mmatraining), context,
                res.getString(R.string.bodylastics_mmatraining));
    }

    public BandCombinations shsMegaResistance(){
        // Fourteen bands, two of every color used here; this is the largest preset, with 16383
        // subsets enumerated during construction.
        Band[] shsmegaresistance = {new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.yellow), 3.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.green), 5.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.red), 8.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.blue), 13.0),
                new Band("Bodylastics", res.getString(R.string.black), 19.0),
                new Band("Bodylastics", res.getString(R.string.black), 19.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0),
                new Band("Bodylastics", res.getString(R.string.purple), 23.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0),
                new Band("Bodylastics", res.getString(R.string.orange), 30.0)};

        return new BandCombinations("S.H.S. Mega Resistance", "Bodylastics", Arrays.asList(shsmegaresistance), context,
                res.getString(R.string.bodylastics_shsmegaresistance));
    }

    /**
     * Calls every builder, so each call rebuilds all seven sets and their combination maps, 20969
     * subsets in total; the array follows the order listed here.
     */
    public BandCombinations[] allPresets(){
        return new BandCombinations[] {
            basicTension(),
            maxTension(),
            maxTensionXt(),
            strongMan(),
            strongManXt(),
            mmaTraining(),
            shsMegaResistance()
        };
    }
}

/*
 * Tests the tension code without Android. Combinatorics.allCombinations must list index subsets by
 * size, then in lexicographic order. BandCombinations groups band subsets by summed tension, and
 * two identical orange bands check that subsets differing only in which copy is used collapse into
 * one entry. Calling buildCombinations again must not add duplicates.
 */
package net.obdator.bodylasticscalculator.base.tension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class TensionTest {

  @Test
  public void allCombinationsAreTheNonEmptySubsetsSmallestFirst() {
    assertEquals("[[0], [1], [2], [0, 1], [0, 2], [1, 2], [0, 1, 2]]",
        Combinatorics.allCombinations(3).toString());
    // Zero bands give an empty list, not a list holding the empty subset.
    assertTrue(Combinatorics.allCombinations(0).isEmpty());
  }

  @Test
  public void combinationsAreGroupedByTotalWithIdenticalBandsCollapsed() {
    Band yellow = new Band("b", "yellow", 3.0);
    Band green = new Band("b", "green", 5.0);
    Band red = new Band("b", "red", 8.0);
    Band orange = new Band("b", "orange", 30.0);
    BandCombinations bands = new BandCombinations("set", "brand",
        Arrays.asList(yellow, green, red, orange, orange), null);
    assertEquals(new HashSet<>(Arrays.asList(3.0, 5.0, 8.0, 11.0, 13.0, 16.0, 30.0, 33.0, 35.0, 38.0,
        41.0, 43.0, 46.0, 60.0, 63.0, 65.0, 68.0, 71.0, 73.0, 76.0)),
        bands.getCombinationsByTension().keySet());
    // 8.0 comes from red alone or from yellow plus green.
    assertEquals(2, bands.getCombinationsByTension().get(8.0).size());
    assertArrayEquals(new Band[] {orange}, bands.getCombinationsByTension().get(30.0).get(0));
    assertEquals(1, bands.getCombinationsByTension().get(30.0).size());
    // 60.0 is only orange plus orange, listed once.
    assertEquals(1, bands.getCombinationsByTension().get(60.0).size());

    bands.buildCombinations();
    assertEquals(2, bands.getCombinationsByTension().get(8.0).size());
  }
}

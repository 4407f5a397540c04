/*
 * Holds one band's label, color and tension in pounds, ordering bands by tension alone while
 * equality and hashing use all three fields.
 */
package net.obdator.bodylasticscalculator.base.tension;

public class Band implements Comparable{
    /**
     * Pounds-to-kilograms factor used by getKilograms, e.g. 13.0 lbs gives about 5.897 kg.
     */
    private static final Double kilogramsPerPound = .453592;
    private String name;
    private String color;
    private double tension;

    public Band(String name, String color, double tension){
        this.name = name;
        this.color = color;
        this.tension = tension;
    }

    /**
     * Orders by tension only, so two bands of different color but equal tension compare as 0 while
     * equals returns false.
     */
    public int compareTension(Band band){
        return Double.compare(getTension(), band.getTension());
    }

    public String getName(){
        return name;
    }

    public String getColor(){
        return color;
    }

    public double getTension(){
        return tension;
    }

    @Override
    public int compareTo(Object o) {
        return compareTension((Band)o);
    }

    public double getKilograms(){
        return tension * kilogramsPerPound;
    }

    /**
     * BandCombinations relies on this through Arrays.equals to spot repeated combinations; a null
     * name or color matches only another null, and tension is compared by its bit pattern.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Band other = (Band) obj;
        if (color == null) {
            if (other.color != null) {
                return false;
            }
        } else if (!color.equals(other.color)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (Double.doubleToLongBits(tension) != Double.doubleToLongBits(other.tension)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the same three fields as equals, so equal bands always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((color == null) ? 0 : color.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        long temp;
        temp = Double.doubleToLongBits(tension);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString(){
        return getName() + ", " + getColor() + ", " + getTension() + "lbs";
    }
}

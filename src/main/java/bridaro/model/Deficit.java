/*
 * Pairs one factor name with a numeric deficit; both stay null until set.
 */
package bridaro.model;

public class Deficit {
	
	private String factorName = null;
	private Double deficit = null;

	public String getFactorName() { return factorName; }

	public void setFactorName(String input) { factorName = input; }
	
	public Double getDeficit() { return deficit; }

	public void setDeficit(Double input) { deficit = input; }
}

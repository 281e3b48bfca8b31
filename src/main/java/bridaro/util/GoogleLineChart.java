/*
 * Builds HTML for Google Charts line charts in two buffers. headScripts gets the loader script
 * once, from the constructor, plus one script block for each addChart call, while chartDivs gets
 * one sized div per chart. Each script draws into the element whose id is its chartID, so the
 * matching div must be on the same page, and ids should differ between charts. avgByPage reduces
 * up to 100 per-position values to ten per-page averages, which matches addChart's numbering of
 * one point for every ten ordinals.
 */
package bridaro.util;

public class GoogleLineChart {
	public StringBuilder headScripts = new StringBuilder();
	public StringBuilder chartDivs = new StringBuilder();
	
	public GoogleLineChart() {
		headScripts.append("<script type=\"text/javascript\" src=\"https://www.gstatic.com/charts/loader.js\"></script>\n");
	}
	
	/**
	 * vectorB is read at every index of vectorA, so it must be at least as long. Each index
	 * becomes one data row and one x-axis tick, numbered from 1.
	 */
	public void addChart(double[] vectorA, double[] vectorB, String vectorAName, String vectorBName, String chartID, int height, int width, int trackedOrdinal, double trackedValue) {
		StringBuilder headings = new StringBuilder();
		StringBuilder dataLines = new StringBuilder();
		StringBuilder ticks = new StringBuilder();
	    headings.append("['"+vectorAName+"','"+vectorBName+"','Your Website']\n");
	    // Maps the tracked ordinal to its page of ten: ordinal 23 gives ceil(2.3) = 3, so the
	    // tracked value appears only on the third data row. Every other row gets null, which
	    // leaves that series blank there. An ordinal of 0 or less matches no row.
	    int page = (int) Math.ceil(trackedOrdinal / 10.0);
	    int x = 0;
	    for (double d : vectorA) {
	    	String trk = (page == (x+1)) ? ""+trackedValue : "null";
	    	// Each data row starts with a comma because the headings row comes first in the same
	    	// array literal.
	    	dataLines.append(",[").append(d).append(","+vectorB[x]+","+trk+"]\n");
	    	x++;
	    	if (ticks.length() > 0) {
	    		ticks.append(",");
	    	}
	    	ticks.append(x);
	    }
	    
		headScripts.append("<script type=\"text/javascript\">\n");
		headScripts.append("google.charts.load('current', {'packages':['corechart']});\n");
		headScripts.append("google.charts.setOnLoadCallback(drawChart);\n");
		headScripts.append("function drawChart() {\n");
		headScripts.append("    var data = google.visualization.arrayToDataTable([\n");
		headScripts.append(headings.toString());
		headScripts.append(dataLines.toString());
	    headScripts.append(" ]);\n");


    	// Series 1, the tracked value, is drawn as one large star, and a grey trendline is fitted
    	// to series 0.
    	headScripts.append("    var options = { title: 'Correlating "+vectorBName+" with "+vectorAName+"', curveType: 'function', legend: { position: 'none' }, hAxis:{title:'"+vectorAName+"',ticks: ["+ticks.toString()+"]},vAxis:{title:'"+vectorBName+"'}, series: { 0: { color: \'#0000BB\' },1: { pointSize:24,color: '#BBBB00',pointShape: 'star'} }, trendlines: { 0: {labelInLegend: 'Trend',visibleInLegend: true,color: '#999999',} } } ;\n");
	    headScripts.append("    var chart = new google.visualization.LineChart(document.getElementById('"+chartID+"'));\n");
	    headScripts.append("    chart.draw(data, options);\n");
	    headScripts.append("}\n");
	    headScripts.append("</script>\n");
	    
	    chartDivs.append("<div class=\"factorChart\" id=\""+chartID+"\" style=\"width: "+width+"px; height: "+height+"px\"></div>\n");
	}
	
	/** 
	 * Convert a vector of length 0 to 100 to a vector of length 10
	 * 
	 * @param vec values by result position, up to 100
	 * @return the average for each of 10 pages; pages 1-9 stay 0 unless complete
	 */
	public static double[] avgByPage(double[] vec) {
		//page 1: positions 0-9
		//page 2: positions 10-19
		//page 3: positions 20-29
		//page 4: positions 30-39
		//page 5: positions 40-49
		//page 6: positions 50-59
		//page 7: positions 60-69
		//page 8: positions 70-79
		//page 9: positions 80-89
		//page 10: positions 90-99
		double[] pag = new double[10];
		pag[0] = 0;
		pag[1] = 0;
		pag[2] = 0;
		pag[3] = 0;
		pag[4] = 0;
		pag[5] = 0;
		pag[6] = 0;
		pag[7] = 0;
		pag[8] = 0;
		pag[9] = 0;
		
		// Each of pages 1-9 needs all ten of its positions. With a length of 25, pag[0] and pag[1]
		// are filled, but the values at positions 20-24 are never used.
		if (vec.length >= 10) {
			pag[0] = (vec[0]+vec[1]+vec[2]+vec[3]+vec[4]+vec[5]+vec[6]+vec[7]+vec[8]+vec[9])/10.0;
		}
		if (vec.length >= 20) {
			pag[1] = (vec[10]+vec[11]+vec[12]+vec[13]+vec[14]+vec[15]+vec[16]+vec[17]+vec[18]+vec[19])/10.0;
		}
		if (vec.length >= 30) {
			pag[2] = (vec[20]+vec[21]+vec[22]+vec[23]+vec[24]+vec[25]+vec[26]+vec[27]+vec[28]+vec[29])/10.0;
		}
		if (vec.length >= 40) {
			pag[3] = (vec[30]+vec[31]+vec[32]+vec[33]+vec[34]+vec[35]+vec[36]+vec[37]+vec[38]+vec[39])/10.0;
		}
		if (vec.length >= 50) {
			pag[4] = (vec[40]+vec[41]+vec[42]+vec[43]+vec[44]+vec[45]+vec[46]+vec[47]+vec[48]+vec[49])/10.0;
		}
		if (vec.length >= 60) {
			pag[5] = (vec[50]+vec[51]+vec[52]+vec[53]+vec[54]+vec[55]+vec[56]+vec[57]+vec[58]+vec[59])/10.0;
		}
		if (vec.length >= 70) {
			pag[6] = (vec[60]+vec[61]+vec[62]+vec[63]+vec[64]+vec[65]+vec[66]+vec[67]+vec[68]+vec[69])/10.0;
		}
		if (vec.length >= 80) {
			pag[7] = (vec[70]+vec[71]+vec[72]+vec[73]+vec[74]+vec[75]+vec[76]+vec[77]+vec[78]+vec[79])/10.0;
		}
		if (vec.length >= 90) {
			pag[8] = (vec[80]+vec[81]+vec[82]+vec[83]+vec[84]+vec[85]+vec[86]+vec[87]+vec[88]+vec[89])/10.0;
		}
		// Page 10 instead averages whichever positions from 90 to 99 exist: a length of 95 sums
		// vec[90] to vec[94] and divides by 5. Positions past 99 are never read.
		double cnt = 0;
		// if there's data for page 10, let's find out how many records it contains
		if (vec.length >= 91) {
			pag[9] += vec[90];
			cnt += 1;
		}
		if (vec.length >= 92) {
			pag[9] += vec[91];
			cnt += 1;
		}
		if (vec.length >= 93) {
			pag[9] += vec[92];
			cnt += 1;
		}
		if (vec.length >= 94) {
			pag[9] += vec[93];
			cnt += 1;
		}
		if (vec.length >= 95) {
			pag[9] += vec[94];
			cnt += 1;
		}
		if (vec.length >= 96) {
			pag[9] += vec[95];
			cnt += 1;
		}
		if (vec.length >= 97) {
			pag[9] += vec[96];
			cnt += 1;
		}
		if (vec.length >= 98) {
			pag[9] += vec[97];
			cnt += 1;
		}
		if (vec.length >= 99) {
			pag[9] += vec[98];
			cnt += 1;
		}
		if (vec.length >= 100) {
			pag[9] += vec[99];
			cnt += 1;
		}
		//if cnt ends up 8, we'll average the 8 values, not 10.
		if (cnt > 0) {
			// The guard keeps pag[9] at 0, instead of dividing by zero, when the input has 90 or
			// fewer values.
			pag[9] /= cnt;
		}
		return pag;
	}

}

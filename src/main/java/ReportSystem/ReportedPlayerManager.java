/*
 * Appends reports to one static list shared by every manager instance.
 */
package ReportSystem;

import java.util.ArrayList;

public class ReportedPlayerManager {
	
	public static ArrayList<Report> reportedPlayer=new ArrayList<Report>();
	
	public void Add(Report report) {
		reportedPlayer.add(report);
	}
}

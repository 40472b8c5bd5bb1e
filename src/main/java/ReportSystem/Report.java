/*
 * Holds one report: the reported player's name, a ReportGrund reason and a flag telling whether
 * the report was edited, all given to the constructor and each replaceable through its setter.
 */
package ReportSystem;

public class Report {
	
	private ReportGrund grund;
	private String reportedPlayerName;
	private boolean WasEdited;
	public Report(String reportedPlayer,boolean WasEdited,ReportGrund grund) {
		this.grund=grund;
		this.reportedPlayerName=reportedPlayer;
		this.WasEdited=WasEdited;
	}
	public void setWasEdited(boolean WasEdited) {
		this.WasEdited=WasEdited;
	}
	public void setGrund(ReportGrund grund) {
		this.grund=grund;
	}
	public void setReportedName(String reportedName) {
		this.reportedPlayerName=reportedName;
	}
	public boolean IsEdited() {
		return this.WasEdited;
	}
	public String getReportedName() {
		return this.reportedPlayerName;
	}
	public ReportGrund getGrund() {
		return this.grund;
	}
}

/*
 * The three reasons a Report can carry as its grund.
 */
package ReportSystem;

public enum ReportGrund
{
	Hacks,Chatverhalten,Unbekannt
}

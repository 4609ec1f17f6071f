/*
 * Declares an empty class in the dashboard package with no members.
 */
package com.fenririx.appdashboard;

public class DashBoardQuestionCard
{
}

// Stand-in for the analytics connector (shrunk name h6.a_2) that Firebase Remote Config reports to;
// no analytics service runs here, so it records nothing.
package h6

class a_2 : o6.c_2

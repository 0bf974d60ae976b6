// Stand-in for the analytics connector interface that Firebase Remote Config asks FirebaseApp for
// (shrunk name o6.c_2); no analytics service runs here.
package o6

interface c_2

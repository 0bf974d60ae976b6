package preferences

// The routines the user set (mitaRia.txt, usageMitaRia.txt)
typealias UserPreferences = app.mitaria.RoutineManager

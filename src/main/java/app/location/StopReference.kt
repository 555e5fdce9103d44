package app.location

// Another name GalsatiaDatabase gives the location DAO.

typealias StopReference = LocationDao

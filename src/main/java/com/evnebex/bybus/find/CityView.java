package com.evnebex.bybus.find;

/** The city shown on the find page (FindController.cityView). */
public class CityView {
}

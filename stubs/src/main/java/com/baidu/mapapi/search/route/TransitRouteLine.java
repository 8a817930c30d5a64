/*
 * add keeps running totals: distance and duration over all steps, walk in metres over walking
 * steps only, and rides counting every other step. RoutePlanSearch sorts plans by these totals.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu search SDK's TransitRouteLine: one plan, its walking and bus steps and its length. */
public class TransitRouteLine {
	public static class TransitStep {
		public enum TransitRouteStepType {
			BUSLINE, SUBWAY, WAKLING
		}

		final TransitRouteStepType type;
		final VehicleInfo vehicle;
		final int distance, duration;
		final String instructions;
		final List<LatLng> wayPoints;

		TransitStep(TransitRouteStepType type, VehicleInfo vehicle, int distance, int duration, String instructions, List<LatLng> wayPoints) {
			this.type = type;
			this.vehicle = vehicle;
			this.distance = distance;
			this.duration = duration;
			this.instructions = instructions;
			this.wayPoints = wayPoints;
		}

		public TransitRouteStepType getStepType() {
			return type;
		}

		public VehicleInfo getVehicleInfo() {
			return vehicle;
		}

		public int getDistance() {
			return distance;
		}

		public String getInstructions() {
			return instructions;
		}

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}
	}

	final List<TransitStep> steps = new ArrayList<TransitStep>();
	int distance, duration, walk, rides;

	void add(TransitStep step) {
		steps.add(step);
		distance += step.distance;
		duration += step.duration;
		if (step.type == TransitStep.TransitRouteStepType.WAKLING) walk += step.distance;
		else rides++;
	}

	public int getDistance() {
		return distance;
	}

	public List<TransitStep> getAllStep() {
		return steps;
	}
}

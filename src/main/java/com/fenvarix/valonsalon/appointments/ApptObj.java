/*
 * Plain holder for one appointment's fields, with getters and setters and no logic; the list
 * screen fills it, and ApptInfo and Reservation read it.
 */
package com.fenvarix.valonsalon.appointments;

/**
 * One appointment of the list, as the server sends it.
 */
public class ApptObj {

	/**
	 * All values stay as the server's strings; apptDate is expected in DATE_TIME_FORMAT, which
	 * Reservation parses to preset its picker.
	 */
	String apptId, name, email, phone, service, apptDate, apptText, addlInfo, deviceId, status, serviceProviders, recommendations, recommendationNotes, response, image;
	/**
	 * Numeric form of the status; the status test shows AppointmentList.getStatusInt giving 2 for
	 * "New", 3 for "Cancelled", 4 for "Confirmed", 5 for "Recommended" and 6 for "Responded".
	 */
	int statusInt;

	public String getApptId() {
		return apptId;
	}

	public void setApptId(String apptId) {
		this.apptId = apptId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getApptDate() {
		return apptDate;
	}

	public void setApptDate(String apptDate) {
		this.apptDate = apptDate;
	}

	public void setApptText(String apptText) {
		this.apptText = apptText;
	}

	public void setAddlInfo(String addlInfo) {
		this.addlInfo = addlInfo;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getServiceProviders() {
		return serviceProviders;
	}

	public void setServiceProviders(String serviceProviders) {
		this.serviceProviders = serviceProviders;
	}

	public String getRecommendations() {
		return recommendations;
	}

	public void setRecommendations(String recommendations) {
		this.recommendations = recommendations;
	}

	public String getRecommendationNotes() {
		return recommendationNotes;
	}

	public void setRecommendationNotes(String recommendationNotes) {
		this.recommendationNotes = recommendationNotes;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getStatusInt() {
		return statusInt;
	}

	public void setStatusInt(int statusInt) {
		this.statusInt = statusInt;
	}
}

package com.fentevio.beautiful.respose;

public class PublishRespose {

	public PublishRespose() {
		super();
	}


}

/*
 * Converts center data between three forms: a network response becomes a persistence entity, and a
 * stored entity becomes a domain model. Coordinate and extent lists are kept in the entity as JSON
 * text through the shared Gson instance. fromCoordinates encodes them on the way in and
 * toCoordinates decodes them on the way out. Private helpers copy the nested address and
 * properties objects field by field, and a null nested object stays null. The entity also gets a
 * distance supplied by the caller and a timestamp set when it is built.
 */
package org.welraria.mobile.centers.clients

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.welraria.data.persistence.centers.CenterProperties
import org.welraria.data.persistence.centers.FamilyHistoryCenterEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.data.persistence.centers.CenterAddress as CenterDbAddress

/**
 * Adapter for the [FamilyHistoryCenterModel] providing conversion of domain object
 * to dto and entity.
 */
object HistoryCenterAdapter :
	DomainAdapter<FamilyHistoryCenterModel, FamilyHistoryCenterResponse, FamilyHistoryCenterEntity> {
	/**
	 * Both coordinate helpers use this instance, and because it is a var, a differently configured
	 * Gson can be assigned before any conversion runs.
	 */
	var gson: Gson = Gson()

	/**
	 * A null list gives null; otherwise the list is written as a JSON array, so [1.5, 2.0] becomes
	 * "[1.5,2.0]".
	 */
	fun fromCoordinates(value: ArrayList<Double>?): String? {
		return value?.let { gson.toJson(it) }
	}

	fun toCoordinates(data: String?): ArrayList<Double>? {
		return data?.let {
			// The anonymous TypeToken subclass keeps the ArrayList<Double> element type at
			// runtime, so Gson can build a typed list of doubles from the text.
			val listType = object : TypeToken<ArrayList<Double>>() {}.type
			gson.fromJson(data, listType)
		}
	}

	override fun toEntity(domain: FamilyHistoryCenterModel): FamilyHistoryCenterEntity {
		TODO("Not yet implemented")
	}

	override fun toDto(domain: FamilyHistoryCenterModel): FamilyHistoryCenterResponse {
		TODO("Not yet implemented")
	}

	fun toEntityFromDtoAndDistance(
		dto: FamilyHistoryCenterResponse,
		distance: Int
	): FamilyHistoryCenterEntity {
		// Distance comes from the caller rather than the response, and lruTime records the current
		// epoch milliseconds at the moment the entity is built.
		return FamilyHistoryCenterEntity(
			address = toEntityFromCenterAddress(dto.address),
			addressFormatted = dto.addressFormatted,
			coordinates = fromCoordinates(dto.coordinates),
			id = dto.id,
			name = dto.name,
			phone = dto.phone,
			properties = toEntityFromCenterProperties(dto.properties),
			type = dto.type,
			distance = distance,
			lruTime = System.currentTimeMillis()
		)
	}

	private fun toEntityFromCenterAddress(address: CenterAddress?): CenterDbAddress? {
		return address?.let {
			CenterDbAddress(
				city = address.city,
				country = address.country,
				countryCode = address.countryCode,
				countryCode2 = address.countryCode2,
				county = address.county,
				neighborhood = address.neighborhood,
				state = address.state,
				stateCode = address.stateCode,
				street = address.street,
				street2 = address.street2,
				zip = address.zip
			)
		}
	}

	private fun toEntityFromCenterProperties(properties: CenterPropertiesResponse?): CenterProperties? {
		return properties?.let {
			CenterProperties(
				description = properties.description,
				hours = properties.hours,
				url = properties.url,
				extent = fromCoordinates(properties.extent)
			)
		}
	}

	override fun toEntityFromDto(dto: FamilyHistoryCenterResponse): FamilyHistoryCenterEntity {
		TODO("Not yet implemented")
	}

	override fun toDomainFromEntity(entity: FamilyHistoryCenterEntity): FamilyHistoryCenterModel {
		val address = toCenterAddressFromEntity(entity.address)
		val addressFormatted = entity.addressFormatted
		val coordinateList = toCoordinates(entity.coordinates)
		val coordinates = coordinateList?.let {
			// The stored order is reversed, so a list [a, b] yields Coordinates(b, a). Any middle
			// elements are ignored, and an empty list makes last() throw NoSuchElementException.
			Coordinates(it.last(), it.first())
		}
		val id = entity.id
		val name = entity.name
		val phone = entity.phone
		val properties = toCenterPropertiesFromEntity(entity.properties)
		val type = entity.type
		val distance = entity.distance

		return FamilyHistoryCenterModel(
			address, addressFormatted,
			coordinates, id, name, phone,
			properties, type, distance
		)
	}

	private fun toCenterAddressFromEntity(entity: CenterDbAddress?): CenterAddress? {
		return entity?.let {
			CenterAddress(
				city = it.city,
				country = it.country,
				countryCode = it.countryCode,
				countryCode2 = it.countryCode2,
				county = it.county,
				neighborhood = it.neighborhood,
				state = it.state,
				stateCode = it.stateCode,
				street = it.street,
				street2 = it.street2,
				zip = it.zip
			)
		}
	}

	private fun toCenterPropertiesFromEntity(it: CenterProperties?): CenterPropertiesResponse? {
		return it?.let {
			CenterPropertiesResponse(
				description = it.description,
				hours = it.hours,
				url = it.url,
				extent = toCoordinates(it.extent)
			)
		}
	}

	override fun toDomainFromDto(dto: FamilyHistoryCenterResponse): FamilyHistoryCenterModel {
		TODO("Not yet implemented")
	}

}

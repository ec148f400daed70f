/*
 * Maps a consultants payload to and from its stored entity; domain and network share one type, so
 * those conversions return the object unchanged. Only the entity direction does work: each list
 * becomes JSON text through the shared Gson and is read back the same way, and every converter
 * falls back instead of throwing.
 */
package org.welraria.mobile.consultant

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.welraria.data.persistence.consultant.ConsultantEntity
import org.welraria.domain.shared.adapter.DomainAdapter

object ConsultantAdapter : DomainAdapter<ConsultantsResponse, ConsultantsResponse, ConsultantEntity> {

    private const val EMPTY_JSON = "{}"
    /**
     * Public and mutable, so a differently configured Gson can be swapped in; all four converters
     * read it on each call.
     */
    var gson: Gson = Gson()

    override fun toEntity(domain: ConsultantsResponse): ConsultantEntity {
        // Stamps the entity with the current time in milliseconds at conversion.
        return ConsultantEntity(
            fromFamilyHistoryCenter(domain.centers),
            fromFamilyHistoryConsultant(domain.consultants),
            System.currentTimeMillis(),
            0
        )
    }

    override fun toEntityFromDto(dto: ConsultantsResponse): ConsultantEntity {
        return toEntity(dto)
    }

    override fun toDomainFromEntity(entity: ConsultantEntity): ConsultantsResponse {
        return ConsultantsResponse(
            toFamilyHistoryCenter(entity.familyHistoryCenters),
            toFamilyHistoryConsultant(entity.familyHistoryConsultants)
        )
    }

    override fun toDomainFromDto(dto: ConsultantsResponse): ConsultantsResponse {
        return dto
    }

    override fun toDto(domain: ConsultantsResponse): ConsultantsResponse {
        return domain
    }

    @TypeConverter
    fun fromFamilyHistoryConsultant(value: List<FamilyHistoryConsultant>?): String {
        // A null list is written as EMPTY_JSON, an object rather than an array, so reading it back
        // fails to parse and yields an empty list through the catch.
        value ?: return EMPTY_JSON

        return try {
            gson.toJson(value)
        } catch (ignore: Exception) {
            EMPTY_JSON
        }
    }

    @TypeConverter
    fun toFamilyHistoryConsultant(data: String?): List<FamilyHistoryConsultant> {
        data ?: return emptyList()

        // The anonymous TypeToken subclass keeps the element type that erasure would drop from
        // List.
        val listType = object : TypeToken<List<FamilyHistoryConsultant>?>() {}.type

        return try {
            gson.fromJson<List<FamilyHistoryConsultant>>(data, listType)
        } catch (ignore: Exception) {
            emptyList()
        }
    }

    @TypeConverter
    fun fromFamilyHistoryCenter(value: List<FamilyHistoryCenter>?): String {
        value ?: return EMPTY_JSON

        return try {
            gson.toJson(value)
        } catch (ignore: Exception) {
            EMPTY_JSON
        }
    }

    @TypeConverter
    fun toFamilyHistoryCenter(data: String?): List<FamilyHistoryCenter> {
        data ?: return emptyList()

        val listType = object : TypeToken<List<FamilyHistoryCenter>?>() {}.type

        return try {
            gson.fromJson<List<FamilyHistoryCenter>>(data, listType)
        } catch (ignore: Exception) {
            emptyList()
        }
    }
}

package org.welraria.domain.shared.adapter

/**
 * Support translations between DTOs that are received from the RESTful endpoints,
 * Entities that are received from the local database, and Domain objects that are used
 * throughout the application layers.
 */
interface DomainAdapter<DOMAIN, DTO, ENTITY> {

    /**
     * Translate a DTO object into a Domain object.
     * This function is commonly used for data received from the endpoints before it
     * is consumed by the manager/repository.
     * @param dto The DTO object to be translated into a Domain object.
     * @return The Domain object.
     */
    fun toDomainFromDto(dto: DTO): DOMAIN

    /**
     * Translate an Entity object into a Domain object.
     * This function is commonly used for data received from the local database before it is
     * consumed by the manager/repository.
     * @param entity The Entity object to be translated into a Domain object.
     * @return The Domain object.
     */
    fun toDomainFromEntity(entity: ENTITY): DOMAIN

    /**
     * Translate a Domain object into a DTO object.
     * This function is commonly used for data received from other application layers before
     * it is sent to the endpoints from the manager/repository.
     * @param domain The Domain object to be translated into a DTO object.
     * @return The DTO object.
     */
    fun toDto(domain: DOMAIN): DTO

    /**
     * Translate a Domain object into an Entity object.
     * This function is used to send data to the local database as necessary to insert the data.
     * @param domain The Domain object to be translated into an Entity object.
     * @return The Entity object.
     */
    fun toEntity(domain: DOMAIN): ENTITY

    /**
     * Translate a DTO object into an Entity object immediately after a request to an endpoint.
     * This function is used to send data to the local database as necessary to insert the data.
     * @param dto The DTO object to be translated into an Entity object.
     * @return The Entity object.
     */
    fun toEntityFromDto(dto: DTO): ENTITY
}

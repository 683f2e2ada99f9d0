package com.cyvivo.transportmanager.validations

/**
 * Input checks for the forms and dialogs. Each check returns true when the text is valid, except
 * checkEmpty, which returns true when the text is null or empty.
 */
class Validations {

    companion object {
        private const val MIN_PASSWORD_LENGTH = 6

        // Letters (any alphabet) and spaces, starting with a letter
        private val USER_NAME_REGEX = Regex("^\\p{L}[\\p{L} ]*$")
        private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
        // 7 to 15 digits with an optional leading +
        private val PHONE_NUMBER_REGEX = Regex("^\\+?[0-9]{7,15}$")
        // City or group name: starts with a letter or digit, then common punctuation
        private val PLACE_REGEX = Regex("^[\\p{L}0-9][\\p{L}0-9 .,'&()/-]*$")
        // Free address text, over one or more lines, with at least one letter or digit
        private val ADDRESS_REGEX = Regex("^(?=[\\s\\S]*[\\p{L}0-9])[\\p{L}0-9\\s.,'#&()/:;-]+$")
        // Codes and numbers such as a licence number or card id
        private val TEXT_REGEX = Regex("^[\\p{L}0-9][\\p{L}0-9 ./_-]*$")
        private val NUMBER_REGEX = Regex("^[0-9]+(\\.[0-9]+)?$")
        private val TOKEN_REGEX = Regex("^[0-9]{4}$")

        fun checkEmpty(text: String?): Boolean {
            return text.isNullOrEmpty()
        }

        fun checkUserName(userName: String?): Boolean {
            return userName != null && USER_NAME_REGEX.matches(userName)
        }

        fun checkEmailId(emailId: String?): Boolean {
            return emailId != null && EMAIL_REGEX.matches(emailId)
        }

        fun checkPassword(password: String?): Boolean {
            return password != null && password.length >= MIN_PASSWORD_LENGTH
        }

        fun checkPhoneNumber(phoneNumber: String?): Boolean {
            return phoneNumber != null && PHONE_NUMBER_REGEX.matches(phoneNumber)
        }

        fun checkPlace(place: String?): Boolean {
            return place != null && PLACE_REGEX.matches(place)
        }

        fun checkAddress(address: String?): Boolean {
            return address != null && ADDRESS_REGEX.matches(address)
        }

        fun checkText(text: String?): Boolean {
            return text != null && TEXT_REGEX.matches(text)
        }

        fun checkNumber(number: String?): Boolean {
            return number != null && NUMBER_REGEX.matches(number)
        }

        /**
         * The verification token is exactly 4 digits.
         */
        fun checkToken(token: String?): Boolean {
            return token != null && TOKEN_REGEX.matches(token)
        }

        /**
         * True when both coordinates are present and in range.
         */
        fun checkPointValid(latitude: String?, longitude: String?): Boolean {
            val lat = latitude?.toDoubleOrNull()
            val lng = longitude?.toDoubleOrNull()
            return lat != null && lng != null && lat in -90.0..90.0 && lng in -180.0..180.0
        }

        /**
         * At least one day is checked ("1") in the seven "1"/"0" flags.
         */
        fun checkWeekDaysValid(weekDays: List<String>): Boolean {
            return weekDays.contains("1")
        }

        fun isSubjectValid(subject: String?): Boolean {
            return !subject.isNullOrBlank()
        }

        fun isMessageValid(message: String?): Boolean {
            return !message.isNullOrBlank()
        }
    }
}

// Stand-in for the app's server (not the app's code): companies, company profiles and colleagues.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ServiceInterfaceCompanyApi (search, approval HEAD with x-callevik-company-status and
 * X-callevik-company-auth, adding a company profile, employees, colleague search, a user's
 * profiles) and the company lookup by domain that ServiceInterfaceLoginApi.fetchBaseUrl makes,
 * which answers with this server's own base URL. Companies are added and profiles approved by the
 * operator through StandInServer, since no app call does that.
 */
class CompanyHandlers {

    private final State state;

    CompanyHandlers(StandInServer server) {
        this.state = server.state;
        server.openRoute("GET", "/api/core/company/domain/{domain}", this::byDomain);
        server.route("GET", "/api/core/company/all/{search}", this::search);
        server.route("HEAD", "/api/core/company/{companyId}", this::approvalStatus);
        server.route("POST", "/api/core/company/profile", this::addProfile);
        server.route("POST", "/api/core/colleague/{userId}", this::addColleague);
        server.route("GET", "/api/core/company/employee/all/{companyId}", this::employees);
        server.route("GET", "/api/core/company/employees", this::searchEmployees);
        server.route("GET", "/api/core/users/profiles/{userId}", this::profiles);
    }

    static String addCompany(State state, String name, String subdomain, String authType, String status) {
        String companyId = state.newId();
        state.companies.put(companyId, State.map("companyId", companyId, "name", name, "subdomain", subdomain,
                "authType", authType, "status", status, "squareLogo", null));
        return companyId;
    }

    static void approveProfile(State state, String companyId, String userId) {
        Map<String, Object> profile = state.profile(companyId, userId);
        if (profile == null) {
            throw ApiError.notFound("No such company profile");
        }
        profile.put("status", "APPROVED");
        state.push(userId, null, "PROFILE_APPROVED", state.profileJson(profile), null);
    }

    private Object byDomain(Call call) {
        String domain = call.param("domain").trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> company : state.companies.values()) {
            if (domain.equals(String.valueOf(company.get("subdomain")).toLowerCase(Locale.ROOT))) {
                return State.map("companyId", company.get("companyId"), "companyName", company.get("name"),
                        "baseUrl", state.baseUrl, "displayConfiguration", State.map("squareLogo", company.get("squareLogo")));
            }
        }
        throw ApiError.notFound("No company with the domain " + domain);
    }

    /** ModelCompany entries whose name contains the text. */
    private Object search(Call call) {
        String text = call.param("search").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> company : state.companies.values()) {
            if (String.valueOf(company.get("name")).toLowerCase(Locale.ROOT).contains(text)) {
                list.add(State.map("companyId", company.get("companyId"), "name", company.get("name")));
            }
        }
        return list;
    }

    private Object approvalStatus(Call call) {
        Map<String, Object> company = state.company(call.param("companyId"));
        if (company == null) {
            throw ApiError.notFound("Company not found");
        }
        call.responseHeaders.put("x-callevik-company-status", String.valueOf(company.get("status")));
        call.responseHeaders.put("X-callevik-company-auth", String.valueOf(company.get("authType")));
        return null;
    }

    /** Body companyId, designation, officialEmail, userName, ldapPassword; the profile waits for approval. */
    private Object addProfile(Call call) {
        Map<String, Object> company = state.company(call.required("companyId"));
        if (company == null) {
            throw ApiError.notFound("Company not found");
        }
        if (!"APPROVED".equals(company.get("status"))) {
            throw ApiError.forbidden("This company is not approved yet");
        }
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> profile = state.profile((String) company.get("companyId"), me.userId);
        if (profile == null) {
            profile = State.map("companyId", company.get("companyId"), "companyName", company.get("name"),
                    "subdomain", company.get("subdomain"), "userId", me.userId, "role", "EMPLOYEE", "status", "SENT_INVITE");
            state.profiles.add(profile);
        }
        profile.put("officialEmail", call.required("officialEmail"));
        profile.put("designation", call.str("designation"));
        call.message = "Company profile added, waiting for approval";
        return state.profileJson(profile);
    }

    /** Both users must be approved in one company; the reply is the colleague as a contact. */
    private Object addColleague(Call call) {
        State.User other = state.userOrFail(call.param("userId"));
        for (Map<String, Object> profile : state.profiles) {
            String companyId = (String) profile.get("companyId");
            if (profile.get("userId").equals(other.userId) && state.isApprovedIn(companyId, other.userId)
                    && state.isApprovedIn(companyId, call.userId)) {
                Map<String, Object> contact = state.contact(other, "COLLEAGUE");
                contact.put("companyId", companyId);
                contact.put("designation", profile.get("designation"));
                return contact;
            }
        }
        throw ApiError.forbidden("This user is not your colleague");
    }

    private Object employees(Call call) {
        String companyId = call.param("companyId");
        if (state.company(companyId) == null) {
            throw ApiError.notFound("Company not found");
        }
        if (!state.isApprovedIn(companyId, call.userId)) {
            throw ApiError.forbidden("You are not an approved employee of this company");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> profile : state.profiles) {
            if (profile.get("companyId").equals(companyId) && "APPROVED".equals(profile.get("status"))) {
                list.add(state.profileJson(profile));
            }
        }
        return list;
    }

    /** Approved employees of the caller's companies whose name, phone, email or designation has the text. */
    private Object searchEmployees(Call call) {
        String text = call.query("searchText") == null ? "" : call.query("searchText").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> profile : state.profiles) {
            String companyId = (String) profile.get("companyId");
            if (profile.get("userId").equals(call.userId) || !"APPROVED".equals(profile.get("status"))
                    || !state.isApprovedIn(companyId, call.userId)) {
                continue;
            }
            Map<String, Object> json = state.profileJson(profile);
            String haystack = (json.get("name") + " " + json.get("phone") + " " + json.get("officialEmail") + " "
                    + json.get("designation")).toLowerCase(Locale.ROOT);
            if (haystack.contains(text)) {
                list.add(json);
            }
        }
        return list;
    }

    private Object profiles(Call call) {
        State.User user = state.userOrFail(call.param("userId"));
        return state.profilesOf(user.userId, !user.userId.equals(call.userId));
    }
}

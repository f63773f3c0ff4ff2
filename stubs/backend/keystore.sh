#!/bin/sh
# Part of the backend stand-in for the app's real server, which can't be had: makes the TLS key it
# serves after CONNECT. Usage: keystore.sh <out.jks>
# Writes one PKCS12 store (password changeit) holding the self-signed key (alias "backend", SAN =
# each https host the app calls) and the same certificate as a trusted entry (alias "trusted"), so
# the file serves both as -Dbackend.keystore and as -Djavax.net.ssl.trustStore.
set -e
out="$1"
[ -n "$out" ] || { echo "usage: $0 <out.jks>" >&2; exit 2; }
rm -f "$out" "$out.cer"
keytool -genkeypair -keystore "$out" -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.campus.example" -ext "SAN=dns:api.app.example,dns:api.campus-app.example,dns:api.campus.example,dns:api.example,dns:api.feedback-service.example,dns:api.plaza.example,dns:api.service.example,dns:app-server.example,dns:app.example,dns:campus-app.example,dns:campus.example,dns:school.appsite.example,dns:school.campus-app.example,dns:school.campus.example,dns:school.campusapp.example,dns:school.example,dns:www.app.example,dns:www.campus-app.example,dns:www.campus.example"
keytool -exportcert -keystore "$out" -storepass changeit -alias backend -file "$out.cer"
keytool -importcert -noprompt -keystore "$out" -storepass changeit -alias trusted -file "$out.cer"
rm -f "$out.cer"
